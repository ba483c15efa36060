package app.base

object i {
    @JvmField
    val a: Unit = Unit
}
