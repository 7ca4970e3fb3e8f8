package com.calvira.sdk.plugin;

/**
 * 支付配置
 */
public interface IPay {
	/*
	 * 执行支付的命令，每种支付方式都有自己的支付实现
	 */
	public void execute();
	
}
