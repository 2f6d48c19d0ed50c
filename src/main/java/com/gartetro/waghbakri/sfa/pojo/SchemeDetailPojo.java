/*
 * Holds a JSON result that carries a list of applicable schemes, a list of suggestion messages, a
 * single CommonMessage and a few request fields. Gson fills it by reflection using the
 * @SerializedName keys, and the plain accessors return or replace each field as it stands.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.ArrayList;
import java.util.List;

public class SchemeDetailPojo{

	/**
	 * Both lists start empty, so a missing key gives an empty list. A key given as JSON null still
	 * replaces the list with null.
	 */
	@SerializedName("ApplicableScheme")
	@Expose
	private List<ApplicableScheme> applicableScheme = new ArrayList<>();
	/**
	 * The Java name is plural, but the JSON key is the singular "Suggestion".
	 */
	@SerializedName("Suggestion")
	@Expose
	private List<CommonMessage> suggestions = new ArrayList<>();
	@SerializedName("Message")
	@Expose
	private CommonMessage message;
	/**
	 * Typed Object, so any JSON value is accepted and is read as a String, Double, Boolean, map or
	 * list.
	 */
	@SerializedName("SecretKey")
	@Expose
	private Object secretKey;
	@SerializedName("Token")
	@Expose
	private Object token;
	@SerializedName("EnterprisesCode")
	@Expose
	private Object enterprisesCode;
	@SerializedName("CallFrom")
	@Expose
	private Object callFrom;

	public List<ApplicableScheme> getApplicableScheme() {
		return applicableScheme;
	}

	/**
	 * Stores the given reference as it is. Passing null here means the getter no longer returns a
	 * list.
	 */
	public void setApplicableScheme(List<ApplicableScheme> applicableScheme) {
		this.applicableScheme = applicableScheme;
	}

	public List<CommonMessage> getSuggestions() {
		return suggestions;
	}

	public void setSuggestions(List<CommonMessage> suggestions) {
		this.suggestions = suggestions;
	}

	public CommonMessage getMessage() {
		return message;
	}

	public void setMessage(CommonMessage message) {
		this.message = message;
	}

	public Object getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(Object secretKey) {
		this.secretKey = secretKey;
	}

	public Object getToken() {
		return token;
	}

	public void setToken(Object token) {
		this.token = token;
	}

	public Object getEnterprisesCode() {
		return enterprisesCode;
	}

	public void setEnterprisesCode(Object enterprisesCode) {
		this.enterprisesCode = enterprisesCode;
	}

	public Object getCallFrom() {
		return callFrom;
	}

	public void setCallFrom(Object callFrom) {
		this.callFrom = callFrom;
	}

}
