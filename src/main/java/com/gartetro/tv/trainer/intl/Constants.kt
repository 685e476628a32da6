package com.gartetro.tv.trainer.intl
