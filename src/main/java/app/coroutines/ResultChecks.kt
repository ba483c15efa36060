package app.coroutines

object ResultChecks {
    /** Throws the failure a resumed result carries. */
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result is Result<*>) {
            result.getOrThrow()
        }
    }
}
