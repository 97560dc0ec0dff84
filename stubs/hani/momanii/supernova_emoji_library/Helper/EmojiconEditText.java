// Stand-in for SuperNova-Emoji's EmojiconEditText: a plain EditText; emoji are font glyphs drawn at the text size.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Emoji follow the text size here, so there is no separate emoji size to set. */
    public void setEmojiconSize(int pixels) {
    }
}
