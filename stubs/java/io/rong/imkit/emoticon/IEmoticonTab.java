// Stand-in for RongCloud IMKit: an emoticon tab of the input panel (the stand-in shows none).
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
