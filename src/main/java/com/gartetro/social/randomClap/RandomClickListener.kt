/*
 * Callback fired when the user taps the send-clap button in RandomClapDialog.
 */
package com.gartetro.social.randomClap

interface RandomClickListener {
    fun onClapSent()
}
