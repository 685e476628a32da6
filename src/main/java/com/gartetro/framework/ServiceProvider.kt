package com.gartetro.framework

/**
 * 标志类的类型
 */
interface ServiceProvider<T : IService> : Provider<T>
