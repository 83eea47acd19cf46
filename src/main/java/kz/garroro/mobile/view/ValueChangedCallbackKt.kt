package kz.garroro.mobile.view
