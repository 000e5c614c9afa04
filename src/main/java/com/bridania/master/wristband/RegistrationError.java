package com.bridania.master.wristband;

/**
 * Why a registration failed: the server could not be reached or answered badly, or it refused the
 * registration (its message says why).
 */
enum RegistrationError {
    NETWORK, REJECTED
}
