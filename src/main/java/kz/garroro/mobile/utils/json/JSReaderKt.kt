package kz.garroro.mobile.utils.json
