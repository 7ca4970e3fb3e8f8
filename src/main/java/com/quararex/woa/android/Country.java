/*
 * Holds one country entry as five strings (code, Chinese name, English name, brief name and hot
 * level), each with a getter and setter. OpenAPI.getCountryCodes builds these from rows of a
 * country table.
 */
package com.quararex.woa.android;

public class Country {
    
    private String code = "";
    
    private String cnName = "";
    
    private String brief = "";
    
    private String enName = "";
    
    private String hotLevel = "";

    /**
     * @param code
     *            country code
     * @param cnName
     *            country chinese name
     * @param enName
     *            country eng name
     * @param brief
     *            country brief name
     * @param hotLevel
     *            hot level
     */
    public Country(String code, String cnName, String enName, String brief, String hotLevel){
        // The parameter order (code, cnName, enName, brief, hotLevel) differs from the field
        // order. Every field is assigned here, so the empty-string defaults never survive
        // construction, and a null argument leaves that field null.
        this.code = code;
        this.cnName = cnName;
        this.brief = brief;
        this.enName = enName;
        this.hotLevel = hotLevel;
    }
    
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCnName() {
        return cnName;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getBrief() {
        return brief;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getEnName() {
        return enName;
    }

    public void setHotLevel(String hotLevel) {
        this.hotLevel = hotLevel;
    }

    public String getHotLevel() {
        return hotLevel;
    }
}
