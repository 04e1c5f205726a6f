package com.obletix.sanshi.bean;

/**
 * 朋友圈新消息
 */
public class CircleMsg {
}
