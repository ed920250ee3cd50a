/*
 * Describes one extra field that an order asks for: a prompt, a name, an optional set of allowed
 * values, a required flag and a validation regex, together with the user's answer. When
 * extend_value is blank the user types free text, which isOk checks against extend_validate.
 * Otherwise the user picks from chooseInfo, and isOk only checks that some non-blank value was
 * picked.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketRule implements Serializable {
	String type;

	public String getExtend_tishi() {
		return extend_tishi;
	}
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setExtend_tishi(String extend_tishi) {
		this.extend_tishi = extend_tishi;
	}

	public boolean isUserInput() {
		return StringUtil.isblank(extend_value);
	}

	public String getUserinput_extend_value() {
		return userinput_extend_value;
	}

	public void setUserinput_extend_value(String userinput_extend_value) {
		this.userinput_extend_value = userinput_extend_value;
	}

	String extend_tishi;
	String userinput_extend_value;
	// 可选值列表
	ArrayList<String> chooseInfo = new ArrayList<>();

	public ArrayList<String> getChooseInfo() {
		return chooseInfo;
	}

	public void setChooseInfo(ArrayList<String> chooseInfo) {
		this.chooseInfo = chooseInfo;
	}

	public String getExtend_name() {
		return extend_name;
	}

	public void setExtend_name(String extend_name) {
		this.extend_name = extend_name;
	}

	public String getExtend_value() {
		return extend_value;
	}

	/**
	 * Splits on ";" and appends the parts, so "A;B;C" adds three entries. It appends rather than
	 * replaces, so calling it twice repeats entries. String.split drops trailing empty parts, so
	 * "A;B;" adds two.
	 */
	public void setExtend_value(String extend_value) {
		this.extend_value = extend_value;
		if (StringUtil.isnotblank(extend_value)) {
			String[] split = extend_value.split(";");
			for (String s : split) {
				chooseInfo.add(s);
			}

		}
	}

	public int getRequire() {
		return require;
	}

	public void setRequire(int require) {
		this.require = require;
	}

	public String getExtend_validate() {
		return extend_validate;
	}

	public void setExtend_validate(String extend_validate) {
		this.extend_validate = extend_validate;
	}

	public boolean isMustInput() {
		return require == 1;

	}

	/**
	 * String.matches requires the whole input to match the pattern. A blank pattern accepts
	 * anything, null included, because that check comes before the null test.
	 */
	public boolean isPatternMatch(String editStr) {
		if (StringUtil.isblank(getExtend_validate())) {
			return true;
		}
		if (editStr == null)
			return false;
		return editStr.matches(getExtend_validate());
	}

	String extend_name;
	String extend_value;
	// 必填项
	int require;
	String extend_validate;

	/**
	 * The require flag is not consulted here. A free-text field with no pattern passes even when
	 * left empty or null.
	 */
	public boolean isOk() {
		if (isUserInput())
			return isPatternMatch(userinput_extend_value);
		return userinput_extend_value != null
				&& StringUtil.isnotblank(userinput_extend_value);

	}
}
