package com.obletix.sanshi.bean;

//类图像选择接口
public interface SelectURL extends Select, URL {
}
