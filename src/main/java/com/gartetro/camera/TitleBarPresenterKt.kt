package com.gartetro.camera
