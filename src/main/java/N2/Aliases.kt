package N2

typealias u_2 = kotlinx.coroutines.CoroutineScope
