/*
 * Pairs an API result's status with an optional message, numeric code, error type and data,
 * created through the success, error and loading factories. The top-level getResponse forms
 * delegate to ResourceKt.getResponse, and Java sees them under ResourceExtKt.
 */
@file:JvmName("ResourceExtKt")

package online.drasavel.sdk.data.network.utils_network

import androidx.annotation.IntDef

/**
 * A generic class that holds a value with its [Status].
 */
data class Resource<out T : BaseApiResponse> constructor(
    @Status val status: Int = 0,
    val message: String = "",
    val code: Int = 0,
    val errorType: Int = 0,
    val data: T? = null
) {
    companion object {
        /**
         * Status values start at 90, so the default status 0 is none of them.
         */
        const val SUCCESS = 90
        const val LOADING = 91
        const val ERROR = 92

        fun <T : BaseApiResponse> success(
            response: T?,
            code: Int = 0
        ): Resource<T> {
            return Resource(
                SUCCESS,
                code = code,
                data = response
            )
        }

        fun <T : BaseApiResponse> error(
            errorType: Int = 0,
            code: Int = 0,
            message: String = ""
        ): Resource<T> {
            // Error results never carry data, so getResponse runs the error callback for them.
            return Resource(ERROR, message, code, errorType, null)
        }

        fun <T : BaseApiResponse> loading(): Resource<T> {
            return Resource(
                LOADING
            )
        }
    }

    /**
     * Lets lint flag any status other than these three, and SOURCE retention keeps it out of
     * compiled classes.
     */
    @Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(SUCCESS, LOADING, ERROR)
    annotation class Status
}

/**
 * The Kotlin extension form of ResourceKt.getResponse (which Java callers use): exactly one
 * callback runs, success with the data or error when there is none.
 */
fun <R, A, T : BaseApiResponse> Resource<T>.getResponse(success: (T) -> R, error: () -> A) =
    ResourceKt.getResponse(this, success, error)

fun <R, T : BaseApiResponse> Resource<T>.getResponse(success: (T) -> R) = ResourceKt.getResponse(this, success)

/**
 * Without this name it would compile to the same static signature as the two-callback extension
 * above and clash.
 */
@JvmName("getResponseOf")
fun <R, A, T : BaseApiResponse> getResponse(resource: Resource<T>, success: (T) -> R, error: () -> A) =
    ResourceKt.getResponse(resource, success, error)
