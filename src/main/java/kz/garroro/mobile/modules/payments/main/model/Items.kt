package kz.garroro.mobile.modules.payments.main.model
