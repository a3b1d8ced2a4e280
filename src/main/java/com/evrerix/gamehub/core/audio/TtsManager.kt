package com.evrerix.gamehub.core.audio

import android.content.Context
import android.speech.tts.TextToSpeech
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject

/**
 * Speaks bingo calls through the platform's TextToSpeech. Text given before the engine is ready
 * is held and spoken once it is.
 */
class TtsManager @Inject constructor(
    @ApplicationContext context: Context
) : TextToSpeech.OnInitListener {
    private var ready = false
    private val pending = mutableListOf<String>()
    private val tts = TextToSpeech(context, this)

    override fun onInit(status: Int) {
        // On a failed init nothing held is spoken; the list is cleared either way.
        ready = status == TextToSpeech.SUCCESS
        if (ready) {
            tts.setLanguage(Locale.UK)
            // ready is already true, so each held text goes straight to the engine, in the order
            // given.
            pending.forEach(::speak)
        }
        pending.clear()
    }

    fun speak(text: String) {
        // QUEUE_ADD keeps calls in order; the text itself doubles as the utterance id.
        if (ready) tts.speak(text, TextToSpeech.QUEUE_ADD, null, text) else pending.add(text)
    }

    fun shutdown() {
        tts.stop()
        tts.shutdown()
    }
}
