/*
 * Keeps one SpeechRecognizer, created on the first startListening call, and restarts it after each
 * result so recognition runs continuously. stopListening destroys it, which also ends the restart
 * loop because onResults then finds no recognizer.
 */
package com.evrerix.gamehub.core.audio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Listens through the platform's SpeechRecognizer and emits the best phrase of each result, then
 * listens again until stopped.
 */
class VoiceRecognitionManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * The extra buffer lets tryEmit from the recognizer callback succeed without suspending while
     * collectors lag, up to eight phrases. With no collector at all, a phrase is dropped.
     */
    private val _recognisedPhrase = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val recognisedPhrase: SharedFlow<String> = _recognisedPhrase.asSharedFlow()

    private var recognizer: SpeechRecognizer? = null

    private val listenIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)

    private val listener = object : RecognitionListener {
        override fun onResults(results: Bundle?) {
            // An absent or empty result list emits nothing, but listening still restarts.
            results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()
                ?.let { _recognisedPhrase.tryEmit(it) }
            recognizer?.startListening(listenIntent)
        }

        override fun onReadyForSpeech(params: Bundle?) {}
        override fun onBeginningOfSpeech() {}
        override fun onRmsChanged(rmsdB: Float) {}
        override fun onBufferReceived(buffer: ByteArray?) {}
        override fun onEndOfSpeech() {}
        // Errors are ignored here, so after an error listening stays stopped until startListening
        // is called again.
        override fun onError(error: Int) {}
        override fun onPartialResults(partialResults: Bundle?) {}
        override fun onEvent(eventType: Int, params: Bundle?) {}
    }

    fun startListening() {
        // Reuses the existing recognizer, so repeated calls do not create a second one.
        val active = recognizer ?: SpeechRecognizer.createSpeechRecognizer(context).also {
            it.setRecognitionListener(listener)
            recognizer = it
        }
        active.startListening(listenIntent)
    }

    fun stopListening() {
        recognizer?.destroy()
        recognizer = null
    }
}
