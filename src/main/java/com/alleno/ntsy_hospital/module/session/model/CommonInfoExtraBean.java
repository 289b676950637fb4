/*
 * Describes a card message as nested Gson-mapped beans. The top level holds one card, read from
 * the JSON key "doctor". The card holds text, image and link fields plus two button slots. Each
 * button has a normal state and a clicked state, and each state carries display text, a theme, an
 * action and a flag for other buttons. All the members are getters and setters with no parsing or
 * checks, so any part missing from the JSON stays null, or 0 for the int fields. A few setters
 * return the bean so calls can be chained.
 */
package com.alleno.ntsy_hospital.module.session.model;

import com.google.gson.annotations.SerializedName;

/**
 * 自定义消息extra
 *
 */
public class CommonInfoExtraBean {
    /**
     * The JSON key is "doctor", not the field name. Renaming this Java field leaves the wire
     * format unchanged, but changing the annotation breaks reading of existing payloads.
     */
    @SerializedName("doctor")
    private FromBean cardInfo;

    public FromBean getCardInfo() {
        return cardInfo;
    }

    /**
     * Returns this, so a caller can build and attach a card in one expression. That differs from
     * the void setters on most of the nested fields.
     */
    public CommonInfoExtraBean setCardInfo(FromBean cardInfo) {
        this.cardInfo = cardInfo;
        return this;
    }

    /**
     * The card payload. Its fields have no SerializedName, so each JSON key must match the Java
     * field name exactly. Renaming a field here silently leaves it null after parsing.
     */
    public static class FromBean {
        private String title;
        private String content;
        private String image;
        private String url;
        private String des;
        private String api;
        /**
         * The two button slots are independent. Either may be null when the JSON omits it, so
         * readers must check each one before reaching its states.
         */
        private BtBean btL;
        private BtBean btR;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getApi() {
            return api;
        }

        /**
         * The only FromBean setter that returns this for chaining. The other setters return void.
         */
        public FromBean setApi(String api) {
            this.api = api;
            return this;
        }

        public BtBean getBtL() {
            return btL;
        }

        public void setBtL(BtBean btL) {
            this.btL = btL;
        }

        public BtBean getBtR() {
            return btR;
        }

        public void setBtR(BtBean btR) {
            this.btR = btR;
        }

        /**
         * One button with two looks: statusNormal before a press and statusClick after one. Both
         * may be null if absent from the JSON.
         */
        public static class BtBean {
            private StatusBean statusNormal;
            private StatusBean statusClick;


            public StatusBean getStatusNormal() {
                return statusNormal;
            }

            public void setStatusNormal(StatusBean statusNormal) {
                this.statusNormal = statusNormal;
            }

            public StatusBean getStatusClick() {
                return statusClick;
            }

            public void setStatusClick(StatusBean statusClick) {
                this.statusClick = statusClick;
            }

            /**
             * The appearance and behaviour of a button in one state: theme, label, the action to
             * run, and the clearOtherBt flag.
             */
            public static class StatusBean {
                private String themeType;
                private String text;
                private ActionBean action;
                /**
                 * A plain int that stays 0 when the key is missing, so an absent value cannot be
                 * told apart from an explicit 0.
                 */
                private int clearOtherBt;

                public String getThemeType() {
                    return themeType;
                }

                public void setThemeType(String themeType) {
                    this.themeType = themeType;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public ActionBean getAction() {
                    return action;
                }

                public void setAction(ActionBean action) {
                    this.action = action;
                }

                public int getClearOtherBt() {
                    return clearOtherBt;
                }

                /**
                 * Returns this so it can be chained after construction, unlike the other
                 * StatusBean setters.
                 */
                public StatusBean setClearOtherBt(int clearOtherBt) {
                    this.clearOtherBt = clearOtherBt;
                    return this;
                }

                /**
                 * What a button state triggers: a type, a URL and a value, plus title, placeholder
                 * and isRequired for an input prompt.
                 */
                public static class ActionBean {
                    private String type;
                    private String url;
                    private String value;
                    private String title;
                    private String placeholder;
                    /**
                     * An int rather than a boolean, so it reads 0 both when it is unset and when
                     * the JSON sends 0.
                     */
                    private int isRequired;

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public String getTitle() {
                        return title;
                    }

                    /**
                     * This setter and the placeholder and isRequired setters below return this, so
                     * a prompt can be built in one chain. The other ActionBean setters return
                     * void.
                     */
                    public ActionBean setTitle(String title) {
                        this.title = title;
                        return this;
                    }

                    public String getPlaceholder() {
                        return placeholder;
                    }

                    public ActionBean setPlaceholder(String placeholder) {
                        this.placeholder = placeholder;
                        return this;
                    }

                    public int getIsRequired() {
                        return isRequired;
                    }

                    public ActionBean setIsRequired(int isRequired) {
                        this.isRequired = isRequired;
                        return this;
                    }
                }
            }
        }
    }
}
