/*
 * Checks account input; null always fails and none of the checks throws.
 */
package com.ixviZa.amitresapplication.common.api

import android.util.Patterns

object ValidationUtils {

     /**
      * Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more digits.
      */
     fun isValidMobile(mobile: String?): Boolean {
         return !mobile.isNullOrEmpty() && "^1[3-9]{1}[0-9]{9}$".toRegex().matches(mobile)
    }

     fun isValidEmail(email: String?): Boolean {
         return !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    }

     /**
      * Requires at least six characters and does not check their content.
      */
     fun isValidPassword(password: String?): Boolean {
         return password != null && password.length > 5
    }

     /**
      * Only requires a non-empty string.
      */
     fun isValidCode(password: String?): Boolean {
         return !password.isNullOrEmpty()
    }
}
