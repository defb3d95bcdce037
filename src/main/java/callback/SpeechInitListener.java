/*
 * Publishes the engine's start result through the shared Util.ttsReady flag. Any status other than
 * SUCCESS sets it to false, even after an earlier success.
 */
package callback;

import android.speech.tts.TextToSpeech;

import app.util.Util;

/**
 * Marks the text-to-speech engine ready once it has started.
 */
public final class SpeechInitListener implements TextToSpeech.OnInitListener {
    @Override
    public void onInit(int status) {
        Util.ttsReady = status == TextToSpeech.SUCCESS;
    }
}
