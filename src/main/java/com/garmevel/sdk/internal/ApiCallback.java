package com.garmevel.sdk.internal;

import retrofit2.Response;

/**
 * Receives the outcome of an {@link ApiClient} call: whether it succeeded, the transport error if
 * the call failed before a reply, and the reply if one came.
 */
abstract class ApiCallback<T> {
    public abstract void onResult(boolean isSuccessful, Throwable throwable, Response<T> response);
}
