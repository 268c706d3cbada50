/*
 * money arrives as text, such as "12.5", nested under data.
 */
package com.eltator.gamesdk.net.model;

public class GetRegPayDayBean extends BaseData {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
