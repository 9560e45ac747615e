/*
 * Parses comma-separated authorization strings and derives SSC1-HMAC-SHA256 signatures by chaining
 * HMAC-SHA256 keys.
 */
package com.ixviZa.amitresapplication.common.api

import android.util.Log

import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils

object AuthTools {

    const val SSC1_HMAC_SHA256 = "SSC1-HMAC-SHA256"
    /**
     * Needs at least four comma-separated parts, each exactly one key=value; "a=1,b=2,c=3,d=4"
     * gives four entries, while any part with no '=' or with two makes the whole result null, and
     * a repeated key keeps its last value.
     */
    fun authToMap(authorization: String): Map<String, String>? {
        val kvs = authorization.split(",");
        if (kvs.size < 4) {
            return null
        }
        val map = HashMap<String, String>();
        for (kv in kvs) {
            val pair = kv.split("=");
            if (pair.size != 2) {
                return null
            }
            map[pair[0]] = pair[1];
        }
        return map;
    }

    /**
     * The secret key signs the timestamp, that digest signs the nonce, and the second digest signs
     * the prefix, secretId and action joined by newlines; the result is returned as lowercase hex.
     */
    fun createSsc1HmacSha256(secretId: String, secretKey: String, nonce: String, action: String, timestamp: String): String {
        Log.d("TAG", "createSsc1HmacSha256: $timestamp")
        val kDate = HmacUtils(HmacAlgorithms.HMAC_SHA_256, secretKey).hmac(timestamp)
        val kDate1 = HmacUtils(HmacAlgorithms.HMAC_SHA_256, kDate).hmac(nonce)
        val stringToSign = SSC1_HMAC_SHA256 + "\n" + secretId + "\n" + action
        return HmacUtils(HmacAlgorithms.HMAC_SHA_256, kDate1).hmacHex(stringToSign);
    }

}
