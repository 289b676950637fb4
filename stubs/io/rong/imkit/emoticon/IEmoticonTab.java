// Stand-in for RongCloud IMKit 2.x io.rong.imkit.emoticon.IEmoticonTab: one tab of the emoticon board.
package io.rong.imkit.emoticon;

/**
 * No methods here, while IMKit's interface has each tab supply its icon and its pager view.
 */
public interface IEmoticonTab {
}
