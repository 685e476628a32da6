package com.calnozo.convert;

import java.lang.reflect.Type;

/**
 * 实体转换器
 */
public interface Converter2<T, R> {

    /**
     * 序列化
     *
     * @param data 需要被序列化的数据
     */
    R serialize(T data);

    /**
     * 反序列化
     *
     * @param json 需要被反序列化的数据
     * @param type 目标类型
     */
    T deserialize(R json, Type type);
}
