package com.ralnetix.privacykit.data.repository
