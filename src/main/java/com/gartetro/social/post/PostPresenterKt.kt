package com.gartetro.social.post
