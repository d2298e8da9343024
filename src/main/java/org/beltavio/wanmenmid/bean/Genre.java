package org.beltavio.wanmenmid.bean;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * 专区类（id 2 为中学专区），price 为全科套餐价格
 */
public class Genre extends RealmObject implements Serializable {
    @Expose
    @PrimaryKey
    private int id;
    @Expose
    private int price;

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }
}
