package com.brirador.wygljava.agent.data.entity.equip;

import java.io.Serializable;

/**
 * One document of a device (204001): its title and the knowledge-base id the document page opens.
 */
public class EquipDocBean implements Serializable {
    public long ID;
    public String Title;
    public long KnowledgeID;

    @Override
    public String toString() {
        return "EquipDocBean{" +
                "ID=" + ID +
                ", Title='" + Title + '\'' +
                ", KnowledgeID=" + KnowledgeID +
                '}';
    }
}
