package app.Help.Test;

import static app.Help.Test.TestSupport.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import uikit.core.widget.AssetReader;

/** The chat helper (TypingIntroPage, ChatPage and its bubbles). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private Context context;
    private JSONObject words;

    @Before
    public void newUser() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server();
        seedNewUser();
        words = new JSONObject(AssetReader.readAsset(context, "json/内置词库.json", "UTF-8"));
    }

    /** Opens the chat the way the user does: the intro types its greeting, fades and opens ChatPage. */
    private ChatPage openChat() throws Exception {
        TypingIntroPage intro = start(TypingIntroPage.class);
        advance(2500);
        assertEquals("你好，欢迎使用蓝莓Ai小助手", intro.typedText.getText());
        advance(800);                                        // the first erase takes one character
        assertEquals("你好，欢迎使用蓝莓Ai小助", intro.typedText.getText());
        advance(4200);
        ChatPage chat = (ChatPage) next(intro);
        advance(200 * words.getString("启动文本").length());
        return chat;
    }

    /** Types the question, taps send and lets the reply be typed out; returns the reply bubble. */
    private SearchBarView ask(ChatPage chat, String question) {
        chat.inputField.setText(question);
        click(chat.sendButton);
        return awaitReply(chat);
    }

    private SearchBarView awaitReply(ChatPage chat) {
        int before = list(chat).getChildCount();
        advance(1000);
        assertTrue(waitFor(() -> list(chat).getChildCount() > before));
        SearchBarView reply = (SearchBarView) list(chat).getChildAt(list(chat).getChildCount() - 1);
        assertTrue(waitFor(() -> {
            advance(150);
            return !chat.currentSentence.isEmpty() && reply.inputField.getText().equals(chat.currentSentence);
        }));
        advance(300); // the typing timer stops one tick after the last character
        return reply;
    }

    /** The bubbles, in the message list's own layout. */
    private static ViewGroup list(ChatPage chat) {
        return chat.messageList.getContainer();
    }

    private List<String> lines(String name) throws Exception {
        return Arrays.asList(AssetReader.readAsset(context, "txt/" + name + ".txt", "UTF-8").split("\n"));
    }

    // ---------------------------------------------------------------- job

    @Test
    public void greetsThenAnswersFromTheWordBankThePhraseFilesAndTheServer() throws Exception {
        ChatPage chat = openChat();
        SearchBarView greeting = (SearchBarView) list(chat).getChildAt(0);
        assertEquals(words.getString("启动文本"), greeting.inputField.getText());

        assertEquals(words.getString("你好"), ask(chat, "你好").inputField.getText());

        clickText("毒鸡汤");
        assertTrue(lines("毒鸡汤").contains(awaitReply(chat).inputField.getText()));

        SearchBarView joke = ask(chat, "讲个笑话");
        assertTrue(joke.inputField.getText().contains("「讲个笑话」"));
        // the reply reads across the screen: whole, wider than half the list, its characters run on in lines
        android.widget.TextView text = joke.inputField.getView();
        assertWhollyShown(text);
        assertTrue(text.getWidth() + " of " + list(chat).getWidth(), text.getWidth() > list(chat).getWidth() / 2);
        assertTrue(text.getLineCount() < text.length());
    }

    // ---------------------------------------------------------------- faults

    /** A question sent while a reply is still being typed stops that reply and gets its own. */
    @Test
    public void aQuestionSentWhileAReplyIsTypedGetsItsOwnReply() throws Exception {
        ChatPage chat = openChat();
        chat.inputField.setText("你好");
        click(chat.sendButton);
        advance(1000 + 150 * 3);
        assertEquals(words.getString("你好"), ask(chat, "你好").inputField.getText());
    }

    /** Every phrase chip gives a line of its own file; the random index never reaches past the last line. */
    @Test
    public void phraseChipsPickOnlyLinesOfTheirFiles() throws Exception {
        ChatPage chat = openChat();
        for (String chip : new String[]{"随机一言", "毒鸡汤", "经典语录", "心灵鸡汤", "社会语录", "精简词句"}) {
            for (int i = 0; i < 6; i++) {
                clickText(chip);
                String reply = awaitReply(chat).inputField.getText();
                assertTrue(chip + ": " + reply, lines(chip).contains(reply));
            }
        }
    }

    /** The question reaches the server whole: "+" and "&" are sent encoded. */
    @Test
    public void serverGetsTheQuestionAsTyped() throws Exception {
        ChatPage chat = openChat();
        assertEquals("1+1 = 2", ask(chat, "1+1").inputField.getText());
        assertTrue(ask(chat, "猫&狗").inputField.getText().contains("「猫&狗」"));
    }

    @Test
    public void replyIsReadAloudAndLongPressCopiesReadsOrDeletes() throws Exception {
        ChatPage chat = openChat();
        SearchBarView reply = ask(chat, "你好");
        click(reply.clearIcon);
        ShadowTextToSpeech tts = org.robolectric.Shadows.shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(words.getString("你好"), tts.getLastSpokenText());
        assertTrue(reply.closeButton.isVisible());
        advance(2000);
        assertTrue(reply.clearIcon.isVisible());

        ChatInputBar question = (ChatInputBar) list(chat).getChildAt(list(chat).getChildCount() - 2);
        menu(question.messageInput, 0);
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好", clip.getPrimaryClip().getItemAt(0).getText().toString());
        menu(question.messageInput, 1);
        assertEquals("你好", tts.getLastSpokenText());
        menu(reply.inputField, 2);
        assertEquals(-1, indexOf(list(chat), reply));
        assertTrue(indexOf(list(chat), question) >= 0);
    }

    private static void menu(View bubble, int item) {
        bubble.performLongClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, dialog.getListView().getAdapter().getCount());
        dialog.getListView().performItemClick(null, item, item);
        idle();
        assertFalse(dialog.isShowing());
    }

    private static int indexOf(ViewGroup group, View child) {
        for (int i = 0; i < group.getChildCount(); i++) if (group.getChildAt(i) == child) return i;
        return -1;
    }
}
