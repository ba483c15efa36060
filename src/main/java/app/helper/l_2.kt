package app.helper

object l_2 {
    /** Throws the failure a resumed result carries. */
    @JvmStatic
    fun Z(result: Any?) {
        if (result is Result<*>) {
            result.getOrThrow()
        }
    }
}
