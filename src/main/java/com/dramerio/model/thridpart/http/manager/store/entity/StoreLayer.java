/*
 * Node types for a drill-down of regions and stores. Data holds the current node, its child layers
 * and its stores. Each LayersBean can hold its own Data in child, so the structure nests to any
 * depth. Layers also carry per-node display state (whether data still has to be requested, whether
 * the node is expanded, and initially empty lists for loaded children), alongside a value and a
 * percentage.
 */
package com.dramerio.model.thridpart.http.manager.store.entity;

import com.dramerio.model.thridpart.module.bean.IStoreChannel;
import com.dramerio.model.thridpart.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class StoreLayer extends BaseEntity {


    public Data data;

    public static class Data {

        public CurrentBean current;
        public List<LayersBean> layers;
        public List<StoresBean> stores;

        public static class LayersBean {
            public String group_id;
            public String group_name;
            /**
             * value starts at -1, so a layer whose value was never filled can be told apart from a
             * real zero.
             */
            public float value = -1;
            public int percent;// 占销售额百分比
            /**
             * child has the enclosing Data type, so a layer carries its own current node,
             * sub-layers and stores. It stays null until something assigns it.
             */
            public Data child;

            /**
             * needRequestData starts true, and the initLayers and initStores lists start empty
             * rather than null. Code can therefore add to them without a null check.
             */
            public boolean needRequestData = true;
            public List<LayersBean> initLayers = new ArrayList<>();
            public List<StoresBean> initStores = new ArrayList<>();

            public String create_time;

            public boolean expand = false;// 缓存区域是否展开

            public int dept = 1;// 区域是否存在下级  1 存在 0 不存在

        }

        public static class StoresBean {

            public int dept = 1;// 门店是否存在通道  1 存在 0 不存在
            public String group_id;
            public List<IStoreChannel> channelList;
            public String group_name;
            public String store_phone;
            public String shopowner_phone;
            public String create_time;
            public String[] more_phone;
            public int sort;
            public float value = -1;
            public int percent;// 占销售额百分比

            /**
             * A no-argument constructor kept alongside the full one. It leaves group_id and the
             * other text fields null, dept 1 and value -1.
             */
            public StoresBean() {
            }



            /**
             * Copies the seven arguments into their fields. channelList stays null, value stays
             * -1, percent stays 0 and dept stays 1.
             */
            public StoresBean(String group_id, String group_name, String store_phone, String shopowner_phone, String[] more_phone, String create_time, int sort) {
                this.group_id = group_id;
                this.group_name = group_name;
                this.store_phone = store_phone;
                this.shopowner_phone = shopowner_phone;
                this.more_phone = more_phone;
                this.create_time = create_time;
                this.sort = sort;
            }
        }

        public static class CurrentBean {
            public String is_business;
            public String name;
            public String id;
        }
    }
}
