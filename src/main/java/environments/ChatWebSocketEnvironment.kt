package environments

import app.miniapp.domain.MiniAppEnvironment

/** The environment of the chat's web socket domain (AppDomain.ChatWebSocket). */
interface ChatWebSocketEnvironment : MiniAppEnvironment
