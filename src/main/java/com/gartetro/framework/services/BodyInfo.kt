/*
 * Empty class with no fields or methods.
 */
package com.gartetro.framework.services

class BodyInfo
