/*
 * Loose key/value pair whose key and value can be any object, plus two optional long IDs for a
 * value and its parent.
 */
package com.brirador.wygljava.agent.data.entity.common;

/**
 * @Description: KeyValue实体类
 */
public class KeyValueE {

    public Object Key;
    public Object Value;
    public long mParamValueId;
    public long mParentParamValueId;

    public KeyValueE() {
    }

    public KeyValueE(Object key, Object value) {
        this.Key = key;
        this.Value = value;
    }

    /**
     * Null IDs are skipped and the field stays 0, so a null ID and an explicit 0 end up the same.
     */
    public KeyValueE(Object key, Object value, Long paramValueId, Long parentParamValueId) {
        this(key, value);
        if (paramValueId != null) {
            this.mParamValueId = paramValueId;
        }
        if (parentParamValueId != null) {
            this.mParentParamValueId = parentParamValueId;
        }
    }
}
