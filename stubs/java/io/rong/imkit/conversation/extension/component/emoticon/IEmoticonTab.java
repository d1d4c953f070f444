/*
 * Stand-in of RongCloud IMKit/IMLib: an emoticon tab an extension module may add to the input
 * area (this stand-in's input area has no emoticon board; modules return none).
 */
package io.rong.imkit.conversation.extension.component.emoticon;

public interface IEmoticonTab {
}
