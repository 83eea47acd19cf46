package kz.garroro.mobile.view.widgets
