/*
 * Holds the signed-in user's identity, main organization, role ids, page size and two free
 * extension slots. The annotated fields are what attribute-driven serialization sees. userId and
 * mainOrgId are stored as Object but declared with a String object type, and role ids are declared
 * as repeated RoleId elements. isLogOn and the two data slots carry no annotation. The no-argument
 * constructor yields a logged-out user, and the other two mark the user logged on.
 */
package com.valrerio.core.sys;

import com.google.common.collect.Lists;

import java.util.ArrayList;

/**
 * 
 * @Description: 用户信息,用于提供当前登录用户属性信息.
 * 
 *
 */
public class SimpleUserInfo implements IUserInfo {

	/** 默认分页大小 */
	private static final int PAGE_SIZE = 15;

	/** 用户名 */
	@com.valrerio.core.sys.annotation.SimpleAttribute
	private String userName;
	/** 登录名 */
	@com.valrerio.core.sys.annotation.SimpleAttribute
	private String logOnName;
	/** 用户ID */
	@com.valrerio.core.sys.annotation.SimpleAttribute(objectType = String.class)
	private Object userId;
	/** 主单位ID */
	@com.valrerio.core.sys.annotation.SimpleAttribute(objectType = String.class)
	private Object mainOrgId;
	/** 分页大小 */
	@com.valrerio.core.sys.annotation.SimpleAttribute
	private int pageSize;

	/** 内部角色ID列表集合 */
	@com.valrerio.core.sys.annotation.SimpleElement(isMultiple = true, localName = "RoleId", objectType = String.class)
	private ArrayList<String> internalRoleIds;
	/** 标识是否已登陆 */
	private boolean isLogOn;
	/** 其他扩展数据属性 */
	private Object data1;
	/** 其他扩展数据属性 */
	private Object data2;

	/**
	 * 初始化用户信息（未登录用户）。
	 */
	public SimpleUserInfo() {
		isLogOn = false;
		// Each constructor starts pageSize at 15; setPageSize later stores any int as given.
		pageSize = PAGE_SIZE;
	}

	/**
	 * 初始化用户信息。
	 * 
	 * @param userName
	 *            用户名
	 * @param logOnName
	 *            登录名
	 * @param userId
	 *            用户ID
	 * @param mainOrgId
	 *            主单位ID
	 */
	public SimpleUserInfo(String userName, String logOnName, Object userId,
			Object mainOrgId) {
		this.userName = userName;
		this.logOnName = logOnName;
		this.userId = userId;
		this.mainOrgId = mainOrgId;
		this.isLogOn = true;
		this.pageSize = PAGE_SIZE;
	}

	/**
	 * 初始化用户信息。
	 * 
	 * @param userName
	 *            用户名
	 * @param logOnName
	 *            登录名
	 * @param userId
	 *            用户ID
	 * @param mainOrgId
	 *            主单位ID
	 * @param roleIds
	 *            内部角色ID列表集合
	 */
	public SimpleUserInfo(String userName, String logOnName, Object userId,
			Object mainOrgId, Iterable<String> roleIds) {
		// Delegates first, so the user is marked logged on and pageSize is set before the role
		// list is attached.
		this(userName, logOnName, userId, mainOrgId);
		// Copies roleIds into a new list, so later changes to the source do not show here. A null
		// roleIds makes Guava throw NullPointerException.
		this.internalRoleIds = Lists.newArrayList(roleIds);
	}

	@Override
	public Iterable<Object> getOtherOrgs() {
		// Returns null in every case, so callers iterating other organizations have to check for
		// null.
		return null;
	}

	@Override
	public Iterable<Object> getRoleIds() {
		// Returns the internal list itself, not a copy. The double cast through a wildcard is
		// needed because an ArrayList of String cannot be cast straight to an Iterable of Object.
		// The list is null unless the roleIds constructor was used.
		return (Iterable<Object>) (Iterable<?>) internalRoleIds;
	}

	@Override
	public final String getUserName() {
		return this.userName;
	}

	@Override
	public final String getLogOnName() {
		return this.logOnName;
	}

	@Override
	public final Object getUserId() {
		return this.userId;
	}

	@Override
	public final Object getMainOrgId() {
		return this.mainOrgId;
	}

	@Override
	public final boolean isLogOn() {
		return this.isLogOn;
	}

	protected final void setUserName(String userName) {
		this.userName = userName;
	}

	protected final void setLogOnName(String logOnName) {
		this.logOnName = logOnName;
	}

	protected final void setUserId(Object userId) {
		this.userId = userId;
	}

	protected final void setMainOrgId(Object mainOrgId) {
		this.mainOrgId = mainOrgId;
	}

	/**
	 * Besides the constructors, this is the only way to change the logged-on flag, and only
	 * subclasses can call it.
	 */
	protected final void setLogOn(boolean isLogOn) {
		this.isLogOn = isLogOn;
	}

	@Override
	public final Object getData1() {
		return this.data1;
	}

	@Override
	public final void setData1(Object data1) {
		this.data1 = data1;
	}

	@Override
	public final Object getData2() {
		return this.data2;
	}

	@Override
	public final void setData2(Object data2) {
		this.data2 = data2;
	}

	@Override
	public final int getPageSize() {
		return this.pageSize;
	}

	public final void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
