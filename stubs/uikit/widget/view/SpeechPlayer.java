package uikit.widget.view;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import java.util.Locale;

/** Stand-in for the app's UI runtime (no registry serves it): reads text aloud with the system's TextToSpeech. */
public class SpeechPlayer {
    private final TextToSpeech tts;

    public SpeechPlayer(Context context) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) tts.setLanguage(Locale.CHINESE);
            }
        });
    }

    /** Reads text aloud, in place of anything still being read. */
    public void speak(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "SpeechPlayer");
    }

    public boolean isSpeaking() {
        return tts.isSpeaking();
    }
}
