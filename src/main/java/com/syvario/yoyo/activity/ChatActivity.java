/*
 * Runs one chat screen. initData reads the signed-in user's nick and avatar from PreferenceStore,
 * takes the peer or group from the Intent, loads its Conversation from MessageStore and registers
 * a ChatMessageReceiver for new-message broadcasts. initViews then wires the input bar and binds
 * the MessageAdapter to the list, so initData must run first. Sending appends the message to the
 * conversation locally, refreshes and scrolls the list, clears the input, and then hands the
 * message to ChatServer. The input bar switches among keyboard, voice, emoticon and more-buttons
 * modes by toggling visibility, and the send button replaces the more button while text is
 * present.
 */
package com.syvario.yoyo.activity;

import com.syvario.yoyo.R;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvario.chat.Conversation;
import com.syvario.chat.MessageBodyType;
import com.syvario.chat.MessageStore;
import com.syvario.chat.TextMessageBody;
import com.syvario.chat.YOYOMessage;
import com.syvario.chat.core.server.ChatServer;
import com.syvario.yoyo.activity.widget.BaseActivity;
import com.syvario.yoyo.adapter.MessageAdapter;

/**
 * 消息聊天界面
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {

    // UI相关
    private ImageView keyboardImageView = null;
    private ImageView voiceImageView = null;
    EditText inputEditText = null;
    private ImageView voiceSpeakImageView = null;
    private ImageView emoticonImageView = null;
    private ImageView moreImageView = null;
    private ImageView returnImageView = null;
    private ImageView singleInfoImageView = null;
    private LinearLayout emoticonContainer = null;
    private LinearLayout buttonContainer = null;
    ListView messageListView = null;
    private ImageView sendImageView = null;

    // 双方的昵称与头像
    String nick = "";
    String avatar = "";
    String toUserNick = "";
    String toUserAvatar = "";

    // 焦点、输入等
    private InputMethodManager inputMethodManager;
    private ChatMessageReceiver messageReceiver;

    private int chatType = 1;

    // 消息相关
    String targetId;
    MessageAdapter messageAdapter;
    private Conversation conversation;


    /**
     * Empty content is ignored. Both sides' nick and avatar are sent along as message attributes.
     */
    void sendTextMessage(String content) {
        if (content.length() > 0) {
            YOYOMessage message = YOYOMessage.createSendMessage(MessageBodyType.TXT,
                    ChatServer.getInstance().getSessionToken());
            TextMessageBody textBody = new TextMessageBody(content);
            message.addBody(textBody);
            message.setTo(targetId);

            message.setAttribute("fromUserAvatar", avatar);
            message.setAttribute("fromUserNick", nick);
            message.setAttribute("toUserNick", toUserNick);
            message.setAttribute("toUserAvatar", toUserAvatar);

            // 聊天列表刷新滚动到底端
            conversation.addMessage(message);
            messageAdapter.refresh();
            messageListView.setSelection(messageListView.getCount() - 1);
            // 清空编辑框内容
            inputEditText.setText("");

            // The message is added to the list before sending is attempted. ChatSendCallback
            // receives the outcome.
            ChatServer.getInstance().sendMessage(message, new ChatSendCallback(this));
            // RESULT_OK tells the calling activity that this screen sent a message.
            setResult(RESULT_OK);
        }
    }

    /**
     * true shows the send button and hides the more button; false does the opposite.
     */
    private void toggleSendButton(boolean voice) {
        if (voice) {
            moreImageView.setVisibility(View.GONE);
            sendImageView.setVisibility(View.VISIBLE);
        } else {
            moreImageView.setVisibility(View.VISIBLE);
            sendImageView.setVisibility(View.GONE);
        }
    }

    private void initData() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 相应用户的资料信息
        nick = PreferenceStore.getInstance(ChatActivity.this).getString("nick");
        avatar = PreferenceStore.getInstance(ChatActivity.this).getString("avatar");

        // 获取传过来的参数
        chatType = getIntent().getIntExtra("chatType", 1);
        // A chatType of 1 is a one-to-one chat, and any other value is a group chat. Both
        // branches load the conversation for targetId.
        if (chatType == 1) {
            targetId = getIntent().getStringExtra("userId");
            toUserNick = getIntent().getStringExtra("userNick");
            toUserAvatar = getIntent().getStringExtra("userAvatar");

            // null 值处理
            if (targetId == null) {
                targetId = "";
            }
            if (toUserNick == null) {
                toUserNick = "";
            }
            if (toUserAvatar == null) {
                toUserAvatar = "";
            }

            // 获取用户的聊天记录
            conversation = MessageStore.getInstance().getConversation(targetId);

            TextView chatNameTextView = (TextView) findViewById(R.id.chat_name_textView);
            chatNameTextView.setText(toUserNick);
            Log.e("用户昵称", toUserNick + "--");
            Log.e("用户头像", toUserAvatar + "--");
        } else {
            targetId = getIntent().getStringExtra("groupId");
            // This local nick shadows the field, so the user's own nick stays unchanged.
            String nick = getIntent().getStringExtra("groupName");
            conversation = MessageStore.getInstance().getConversation(targetId);
            TextView chatNameTextView = (TextView) findViewById(R.id.chat_name_textView);
            chatNameTextView.setText(nick);
        }

        // Built after targetId is set. initViews later attaches it to the list.
        messageAdapter = new MessageAdapter(this, targetId, 1);
        messageReceiver = new ChatMessageReceiver(this);
        IntentFilter intentFilter = new IntentFilter(ChatServer.getInstance().getNewMessageAction());
        // Among receivers of the same ordered broadcast, a higher priority runs first. This
        // receiver uses 5.
        intentFilter.setPriority(5);
        registerReceiver(messageReceiver, intentFilter);
    }

    private void initViews() {
        returnImageView = (ImageView) findViewById(R.id.return_imageView);
        singleInfoImageView = (ImageView) findViewById(R.id.single_info_imageView);
        keyboardImageView = (ImageView) findViewById(R.id.keyboard_imageView);
        voiceImageView = (ImageView) findViewById(R.id.voice_imageView);
        voiceSpeakImageView = (ImageView) findViewById(R.id.voice_speak_imageView);
        inputEditText = (EditText) findViewById(R.id.input_text_editText);
        emoticonImageView = (ImageView) findViewById(R.id.emoticon_imageView);
        moreImageView = (ImageView) findViewById(R.id.more_imageView);
        emoticonContainer = (LinearLayout) findViewById(R.id.ll_emoticon_container);
        buttonContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
        messageListView = (ListView) findViewById(R.id.chat_msg_listView);
        sendImageView = (ImageView) findViewById(R.id.send_textView);

        // Gives the list focus so the input box does not take focus when the screen opens.
        messageListView.requestFocus();

        // 监听事件
        returnImageView.setOnClickListener(this);
        keyboardImageView.setOnClickListener(this);
        voiceImageView.setOnClickListener(this);
        emoticonImageView.setOnClickListener(this);
        moreImageView.setOnClickListener(this);
        singleInfoImageView.setOnClickListener(this);

        // 绑定数据
        messageListView.setAdapter(messageAdapter);

        // 监听文本框的变化，没有文本的时候显示功能键
        inputEditText.setOnFocusChangeListener(new ChatFocusChangeListener(this));
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    toggleSendButton(true);
                } else {
                    toggleSendButton(false);
                }
            }
        });

        // 发送消息
        toggleSendButton(true);
        sendImageView.setOnClickListener(new ChatSendClickListener(this));
        // 聊天列表滚动到底端
        int count = messageListView.getCount();
        if (count > 0) {
            messageListView.setSelection(count - 1);
        }
    }

    /**
     * 显示键盘，隐藏功能栏
     */
    private void showKeyboard() {
        hideEmoticons();
        hideMoreButtons();
        voiceImageView.setVisibility(View.VISIBLE);
        voiceSpeakImageView.setVisibility(View.GONE);
        keyboardImageView.setVisibility(View.GONE);
        inputEditText.setVisibility(View.VISIBLE);
        // Send is restored only when text is present. With empty text the button state is left as
        // it is.
        if (inputEditText.getText().length() > 0) {
            toggleSendButton(true);
        }
    }

    /**
     * 语音输入
     */
    private void showVoiceInput() {
        hideKeyboard();
        hideEmoticons();
        hideMoreButtons();
        keyboardImageView.setVisibility(View.VISIBLE);
        inputEditText.setVisibility(View.GONE);
        voiceImageView.setVisibility(View.GONE);
        voiceSpeakImageView.setVisibility(View.VISIBLE);
        toggleSendButton(false);
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // No hide is attempted when the window's soft-input mode equals the hidden state. A
        // focused view is also needed to supply the window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 显示表情元素
     */
    private void showEmoticons() {
        hideKeyboard();
        emoticonContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏表情元素
     */
    final void hideEmoticons() {
        emoticonContainer.setVisibility(View.GONE);
    }

    /**
     * 显示功能栏按钮
     */
    private void showMoreButtons() {
        hideKeyboard();
        buttonContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏功能栏按钮
     */
    final void hideMoreButtons() {
        buttonContainer.setVisibility(View.GONE);
    }


    private void openUserInfo() {
        // Long.valueOf throws NumberFormatException when targetId is not numeric, for example the
        // empty string set when the userId extra is missing.
        long userId = Long.valueOf(targetId);
        UserProfileLauncher.openUserOrCompany(ChatActivity.this, userId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_imageView:
                finish();
                break;
            case R.id.single_info_imageView:
                openUserInfo();
                break;
            case R.id.keyboard_imageView:
                showKeyboard();
                break;
            case R.id.voice_imageView:
                showVoiceInput();
                break;
            case R.id.emoticon_imageView:
                hideMoreButtons();
                showEmoticons();
                break;
            // The more button first resets to keyboard mode, which hides both panels, then opens
            // the buttons panel. showMoreButtons then hides the keyboard again.
            case R.id.more_imageView:
                showKeyboard();
                hideEmoticons();
                showMoreButtons();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        // initData must come before initViews, because it creates messageAdapter, which initViews
        // binds to the list.
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // messageReceiver is set only in initData just before registration, so null means there is
        // nothing to unregister.
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
        }
    }
}
