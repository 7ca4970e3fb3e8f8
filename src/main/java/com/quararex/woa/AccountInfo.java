/*
 * Holds one saved account's name, password, timestamp and integer type tag, all fixed at
 * construction because the class has no setters. The ofType1, ofType2 and ofType3 factories differ
 * only in the tag they pass to the constructor, and isTypeOne and isTypeThree test that tag. No
 * predicate exists for type 2, so callers compare getType() with 2.
 */
package com.quararex.woa;

public class AccountInfo{
	private String accountName;
	private String password;
	private long timestamp;

	private int type;
	
	public AccountInfo(String accountName, String password,
			long timestamp, int type) {
		this.accountName = accountName;
		this.password = password;
		this.timestamp = timestamp;
		this.type = type;
	}
	
	public static AccountInfo ofType3(String accountName, String password,
										long timestamp) {
		return new AccountInfo(accountName, password, timestamp, 3);
	}
	
	public static AccountInfo ofType1(String accountName, String password,
										long timestamp) {
		return new AccountInfo(accountName, password, timestamp, 1);
	}
	
	public static AccountInfo ofType2(String accountName, String password,
										long timestamp) {
		return new AccountInfo(accountName, password, timestamp, 2);
	}

	
	
	/**
	 * 获取User属性 userId
	 */
	public String getAccountName() {
		return accountName;
	}

	

	/**
	 * 获取User属性 timestamp
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * 获取User属性 password
	 */
	public String getPassword() {
		return password;
	}


	/**
	 * 保存的账户的类型
	 */
	public int getType() {
		return type;
	}

	public boolean isTypeOne() {
		return type == 1;
	}
	
	public boolean isTypeThree() {
		return type == 3;
	}
	
}
