package com.gartetro.social.randomClap
