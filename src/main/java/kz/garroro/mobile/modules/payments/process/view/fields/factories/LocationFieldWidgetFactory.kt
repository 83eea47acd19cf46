package kz.garroro.mobile.modules.payments.process.view.fields.factories
