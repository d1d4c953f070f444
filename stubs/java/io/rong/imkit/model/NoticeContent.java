/*
 * Stand-in of RongCloud IMKit/IMLib: the notice bar content of the conversation list (shown while
 * the IM relay cannot be reached).
 */
package io.rong.imkit.model;

public class NoticeContent {
    private boolean showNotice;
    private String content;
    private int iconResId;

    public NoticeContent(boolean showNotice, String content, int iconResId) {
        this.showNotice = showNotice;
        this.content = content;
        this.iconResId = iconResId;
    }

    public boolean isShowNotice() {
        return showNotice;
    }

    public String getContent() {
        return content;
    }

    public int getIconResId() {
        return iconResId;
    }
}
