package com.bridania.master.contest;

import android.content.Context;

// State of the latest sign-up request, shared with its response listeners.
final class SignUpRequestState {

    static Context context;

    static SignUpResultListener resultListener;

}
