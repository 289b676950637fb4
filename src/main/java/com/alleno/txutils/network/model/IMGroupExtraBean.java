/*
 * Models an extra payload attached to an IM group: a type string plus a nested data block.
 * DataBean carries section, team, doctor and patient identifiers and one ConversationBean, which
 * holds a consultation's state: message quotas, order and refund flags, timing strings,
 * participant ids and names, and device and session tokens. The classes only store values; reading
 * a conversation means walking getData() then getConversation(), either of which may be null when
 * that part was never set. Some setters return the bean for chaining while others return void.
 */
package com.alleno.txutils.network.model;

public class IMGroupExtraBean {

    /**
     * Free-form type tag; nothing here restricts its values or ties it to the data block's
     * contents.
     */
    private String type;
    /**
     * Null until set; callers must check it before calling getConversation() on it.
     */
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be instantiated on its own without an outer IMGroupExtraBean
     * instance.
     */
    public static class DataBean {

        /**
         * All identifiers in this block are strings, unlike the conversation's numeric ids, so
         * compare them as text.
         */
        private String section_id;
        private String team_id;
        /**
         * Holds the per-consultation state; null when none has been set.
         */
        private ConversationBean conversation;
        private String charge_doctor_id;
        /**
         * String here, while ConversationBean.patient_id is an int; converting between them needs
         * parsing, e.g. "42" to 42.
         */
        private String patient_id;
        /**
         * Also present as ConversationBean.patient_username; the two fields are independent and
         * nothing keeps them in sync.
         */
        private String patient_username;

        public String getPatient_id() {
            return patient_id;
        }

        public void setPatient_id(String patient_id) {
            this.patient_id = patient_id;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getSection_id() {
            return section_id;
        }

        public void setSection_id(String section_id) {
            this.section_id = section_id;
        }

        public String getCharge_doctor_id() {
            return charge_doctor_id;
        }

        public void setCharge_doctor_id(String charge_doctor_id) {
            this.charge_doctor_id = charge_doctor_id;
        }

        public String getPatient_username() {
            return patient_username;
        }

        public void setPatient_username(String patient_username) {
            this.patient_username = patient_username;
        }

        /**
         * Returns the stored reference itself, so changes made to the returned ConversationBean
         * are seen through this DataBean.
         */
        public ConversationBean getConversation() {
            return conversation;
        }

        public void setConversation(ConversationBean conversation) {
            this.conversation = conversation;
        }

        /**
         * Static nested state for one consultation session. Count and flag ints start at 0, string
         * fields start at null, and remind_num alone starts non-zero.
         */
        public static class ConversationBean {

            private String begin_time;//开始时间
            private String last_send_time;//服务器端最后一条消息时间
            /**
             * Neither quota field is updated by this class; any decrement as messages are sent has
             * to be written back through setLeft_message_num.
             */
            private int default_message_num;//免费条数
            private int left_message_num;//剩余条数
            /**
             * Initialised to 10 on construction, so a bean built with new and never assigned
             * reports 10 from getRemind_num(), while the other int fields report 0. No setter is
             * declared, so code using the accessors cannot change it.
             */
            private int remind_num=10;//提示阈值，默认10
            private String message_mode;//消息模式
            /**
             * is_refund and is_evaluate are ints compared against 0/1, whereas is_control below is
             * a String, so it must be compared as "1"/"0" text, not numerically.
             */
            private int is_refund;//是否是已退款订单(0-否 1-是)
            private int is_evaluate;//是否已评价（1：已评价，0：未评价）
            private String is_control;//是否远程控制（1：开始， 0结束）
            private String order_no;//订单号
            private String queue_id;//队列Id
            private String session_id;//session id， TOKEN
            /**
             * Other request beans in this package hold conversation_id as a String, so copying
             * this int into them needs a conversion such as String.valueOf(5) giving "5".
             */
            private int id;//当前会话的id
            private int patient_id;//患者id
            private String patient_name;//患者姓名
            private int server_id;//医生id
            private String type;//会话类型
            private String subdivided_type;//会诊的具体类型
            private int status;//订单状态
            private String finish_time;//结束时间
            private String group_id;//群组id
            private String server_employee_id;//医生工号
            private String custom_first_send_time;//自定义会话"第一次"发送消息的时间
            private int custom_default_message_num;//自定义会话"第一次"发送消息时 赠送条数
            private int custom_left_message_num;//自定义会话"第一次"发送消息后 剩余条数
            /**
             * Stored as an unparsed string like the other time fields, so any comparison with
             * begin_time or finish_time has to parse both first.
             */
            private String max_time;
            private String server_username;//医生用户名
            private String patient_username;//患者用户名
            private String server_dept_code;//科室code
            private String sku_name;//服务名称
            /**
             * Same name as RequestBindCVInfo.device_token; copying between the two is left to
             * callers.
             */
            private String device_token;//设备token

            public String getPatient_username() {
                return patient_username;
            }

            public void setPatient_username(String patient_username) {
                this.patient_username = patient_username;
            }

            public String getServer_username() {
                return server_username;
            }

            public void setServer_username(String server_username) {
                this.server_username = server_username;
            }

            public String getSession_id() {
                return session_id;
            }

            public void setSession_id(String session_id) {
                this.session_id = session_id;
            }

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public int getIs_evaluate() {
                return is_evaluate;
            }

            public void setIs_evaluate(int is_evaluate) {
                this.is_evaluate = is_evaluate;
            }

            public String getServer_employee_id() {
                return server_employee_id;
            }

            public void setServer_employee_id(String server_employee_id) {
                this.server_employee_id = server_employee_id;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPatient_id() {
                return patient_id;
            }

            public void setPatient_id(int patient_id) {
                this.patient_id = patient_id;
            }

            public String getPatient_name() {
                return patient_name;
            }

            public void setPatient_name(String patient_name) {
                this.patient_name = patient_name;
            }

            public int getServer_id() {
                return server_id;
            }

            public void setServer_id(int server_id) {
                this.server_id = server_id;
            }

            public String getQueue_id() {
                return queue_id;
            }

            public void setQueue_id(String queue_id) {
                this.queue_id = queue_id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public String getLast_send_time() {
                return last_send_time;
            }

            public void setLast_send_time(String last_send_time) {
                this.last_send_time = last_send_time;
            }

            public int getDefault_message_num() {
                return default_message_num;
            }

            public void setDefault_message_num(int default_message_num) {
                this.default_message_num = default_message_num;
            }

            public int getLeft_message_num() {
                return left_message_num;
            }

            public void setLeft_message_num(int left_message_num) {
                this.left_message_num = left_message_num;
            }

            public int getIs_refund() {
                return is_refund;
            }

            public void setIs_refund(int is_refund) {
                this.is_refund = is_refund;
            }

            public String getDevice_token() {
                return device_token;
            }

            public void setDevice_token(String device_token) {
                this.device_token = device_token;
            }

            /**
             * The custom_* counts, message_mode, server_dept_code, remind_num and subdivided_type
             * have getters only, so they can be read here but not assigned through accessors.
             */
            public int getCustom_default_message_num() {
                return custom_default_message_num;
            }

            public int getCustom_left_message_num() {
                return custom_left_message_num;
            }

            public String getMessage_mode() {
                return message_mode;
            }

            public String getServer_dept_code() {
                return server_dept_code;
            }

            public int getRemind_num() {
                return remind_num;
            }

            public String getCustom_first_send_time() {
                return custom_first_send_time;
            }

            /**
             * Unlike most setters in this class, this one returns the bean, allowing chains such
             * as setIs_control("1").setFinish_time(t); the void setters cannot take part in such a
             * chain.
             */
            public ConversationBean setCustom_first_send_time(String custom_first_send_time) {
                this.custom_first_send_time = custom_first_send_time;
                return this;
            }

            public String getMax_time() {
                return max_time;
            }

            public void setMax_time(String max_time) {
                this.max_time = max_time;
            }

            public String getSubdivided_type() {
                return subdivided_type;
            }

            public String getIs_control() {
                return is_control;
            }

            public ConversationBean setIs_control(String is_control) {
                this.is_control = is_control;
                return this;
            }

            public String getFinish_time() {
                return finish_time;
            }

            public ConversationBean setFinish_time(String finish_time) {
                this.finish_time = finish_time;
                return this;
            }

            public String getSku_name() {
                return sku_name;
            }

            public ConversationBean setSku_name(String sku_name) {
                this.sku_name = sku_name;
                return this;
            }
        }
    }
}
