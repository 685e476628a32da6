package com.gartetro.framework

/**
 * 承载功能细分的接口，用于跨模块传递行为
 * 这只是一个标记，具体的方法需要被抽象出来并获取实现
 */
interface IService
