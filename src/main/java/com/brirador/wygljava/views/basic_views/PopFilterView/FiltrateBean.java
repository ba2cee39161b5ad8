/*
 * Holds one group of a filter pop-up as plain data: a group number, a group name and its options.
 * Each option carries an id, a display text and a selected flag. Nothing here keeps a group to one
 * selection; FlowPopListViewAdapter's click handler does that.
 */
package com.brirador.wygljava.views.basic_views.PopFilterView;

import java.util.List;

/**
 * 筛选弹窗的一组：组名与可选项。同一组里最多选中一项。
 */
public class FiltrateBean {

    public int itemId;//组号，页面按它区分各组
    private String typeName;
    private List<Children> children;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    public static class Children {
        public int id;
        public String value;
        /**
         * FlowPopListViewAdapter reads this flag to set each option view's selected state, and
         * rewrites it when the option is tapped.
         */
        public boolean isSelected;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
