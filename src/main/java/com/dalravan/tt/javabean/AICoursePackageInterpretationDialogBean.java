/*
 * Pairs a field name with its explanation text, plus an index, as three Strings set by the
 * constructor and exposed through getters and setters; toString prints all three in declaration
 * order.
 */
package com.dalravan.tt.javabean;

public class AICoursePackageInterpretationDialogBean {
    /**
     * The index is a String like the other two fields and is neither checked nor generated here.
     */
    private String index;
    private String interpretationField; // 解释字段
    private String interpretationExplain; // 解释说明

    @Override
    public String toString() {
        return "AICoursePackageInterpretationDialogBean{" +
                "index='" + index + '\'' +
                ", interpretationField='" + interpretationField + '\'' +
                ", interpretationExplain='" + interpretationExplain + '\'' +
                '}';
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getInterpretationField() {
        return interpretationField;
    }

    public void setInterpretationField(String interpretationField) {
        this.interpretationField = interpretationField;
    }

    public String getInterpretationExplain() {
        return interpretationExplain;
    }

    public void setInterpretationExplain(String interpretationExplain) {
        this.interpretationExplain = interpretationExplain;
    }

    /**
     * The only constructor; the two text parameters share a type, so swapping the field and the
     * explanation compiles without error.
     */
    public AICoursePackageInterpretationDialogBean(String index, String interpretationField, String interpretationExplain) {
        this.index = index;
        this.interpretationField = interpretationField;
        this.interpretationExplain = interpretationExplain;
    }
}
