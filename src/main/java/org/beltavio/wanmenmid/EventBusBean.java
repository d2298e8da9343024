/*
 * Immutable event value made through the nested builder: the builder collects a required id and
 * two optional payloads, build() copies them into a new bean, and the bean has only getters, so
 * unset payloads stay null.
 */
package org.beltavio.wanmenmid;

/**
 * An EventBus event: id is its key from R.id, and obj and extraObj carry its data.
 */
public class EventBusBean {

    private int id;
    private Object obj;
    private Object extraObj;

    private EventBusBean(EventBusBeanBuilder builder) {
        this.id = builder.id;
        this.obj = builder.obj;
        this.extraObj = builder.extraObj;
    }

    public int getId() {
        return id;
    }

    public Object getObj() {
        return obj;
    }

    public Object getExtraObj() {
        return extraObj;
    }

    public static class EventBusBeanBuilder {
        private int id;
        private Object obj;
        private Object extraObj;

        public EventBusBeanBuilder(int id) {
            this.id = id;
        }

        /**
         * Setters return the builder so calls chain, e.g. new
         * EventBusBeanBuilder(R.id.part_click).setObject(link).build().
         */
        public EventBusBeanBuilder setObject(Object obj) {
            this.obj = obj;
            return this;
        }

        public EventBusBeanBuilder setExtraObject(Object extraObj) {
            this.extraObj = extraObj;
            return this;
        }

        public EventBusBean build() {
            return new EventBusBean(this);
        }
    }
}
