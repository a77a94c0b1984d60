/*
 * Maps numeric product-type and project-status codes to display titles through two enums. Each
 * enum pairs a code with a Chinese label and has a static lookup that scans values() and returns
 * the label of the first matching code, or an empty string when no code matches.
 */
package com.raldefen.onlinefinance.constant;

public class CommonEnum {

    /**
     * 投资产品类型
     */
    public enum InvestProductTypeEnum {
        /**
         * Codes are neither contiguous nor in declaration order (1, 2, 3, 6, 9, 7, 10, 11), so
         * lookup goes by the stored code, never by ordinal, and getTypeTitle(4) returns "".
         */
        TYPE_SHE_BAO(1, "社保贷"),
        TYPE_CREDIT(2, "信用卡贷"),
        TYPE_HOUSE(3, "房抵贷"),
        TYPE_TRANSFER(6, "债转标"),
        TYPE_OTHER(9, "其他"),
        TYPE_FAST(7, "极速贷"),
        TYPE_CONSUME(10, "消费贷"),
        TYPE_BUSINESS(11, "生意贷");

        private int type;
        private String typeTitle;

        InvestProductTypeEnum(int type, String typeTitle) {
            this.type = type;
            this.typeTitle = typeTitle;
        }

        public static String getTypeTitle(int type) {
            String tmpTitle = "";
            for (InvestProductTypeEnum p : InvestProductTypeEnum.values()) {
                if (p.type == type) {
                    tmpTitle = p.typeTitle;
                    break;
                }
            }
            return tmpTitle;
        }
    }

    /**
     * 投資项目状态
     */
    public enum InvestProjectStatusEnum {

        /**
         * Codes run 1 through 8 in declaration order, so getStatusTitle(0) and getStatusTitle(9)
         * both yield "".
         */
        INVESTING(1, "待满标"),
        INVEST_BACKING(2, "待回款"),
        INVEST_BACK_OVERDUE(3, "逾期中"),
        INVEST_CLOSED(4, "已关闭"),
        INVEST_BACK_FINISHED(5, "已结清"),
        INVEST_TRANSFERRING(6, "转让中"),
        INVEST_TRANSFERRED(7, "已转让"),
        INVEST_FINISHED_ADVANCE(8, "已提前结清");

        private int status;
        private String statusTitle;

        InvestProjectStatusEnum(int status, String statusTitle) {
            this.status = status;
            this.statusTitle = statusTitle;
        }

        public static String getStatusTitle(int status) {
            String tmpTitle = "";
            for (InvestProjectStatusEnum s : InvestProjectStatusEnum.values()) {
                if (s.status == status) {
                    tmpTitle = s.statusTitle;
                    break;
                }
            }
            return tmpTitle;
        }
    }

}
